/*
 * Shows a list of selectable tasks and reports the chosen one to an outside listener when the
 * commit button is pressed. The adapter calls back into this fragment on each selection, which
 * stores the bean and enables the button; the click then forwards that bean to the listener set
 * through setListener.
 */
package com.sf.leafnet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.adapter.SelectTaskAdapter;
import com.sf.leafnet.bean.TaskBean;
import com.sf.leafnet.oldnet.R;

public class SelectTaskFragment extends Fragment implements View.OnClickListener, SelectTaskAdapter.OnTaskSelectListener {

    private Button mCommitBtn;
    private SelectTaskAdapter.OnTaskSelectListener mListener;
    private TaskBean mSelectBean;

    public void setListener(SelectTaskAdapter.OnTaskSelectListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_task, container, false);
        mCommitBtn = view.findViewById(R.id.take_photo_button);
        mCommitBtn.setOnClickListener(this);
        ListView taskListView = view.findViewById(R.id.lvTask);
        // Passing this makes the fragment the adapter's selection listener, so
        // onSelectTaskComplete here receives each row choice before anything reaches mListener.
        SelectTaskAdapter selectTaskAdapter = new SelectTaskAdapter(getActivity(), this);
        // The list always starts with two fixed entries: a "no task" row from resources and a
        // second row named by a fixed number string.
        TaskBean taskBean = new TaskBean();
        taskBean.setName(UiUtils.getString(R.string.no_task));
        selectTaskAdapter.getDatas().add(taskBean);

        taskBean=new TaskBean();
        taskBean.setName("755123456789");
        selectTaskAdapter.getDatas().add(taskBean);

        taskListView.setAdapter(selectTaskAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Without a prior setListener the click does nothing; mSelectBean can still be null if no
        // row was chosen.
        if (mListener != null) {
            mListener.onSelectTaskComplete(mSelectBean);
        }
    }

    @Override
    public void onSelectTaskComplete(TaskBean bean) {
        mSelectBean = bean;
        // Only a selection enables the commit button, so the click handler normally has a bean to
        // pass on.
        mCommitBtn.setEnabled(true);
    }
}
