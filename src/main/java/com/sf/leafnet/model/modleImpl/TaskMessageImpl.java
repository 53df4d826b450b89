package com.sf.leafnet.model.modleImpl;

import com.sf.leafnet.dbres.entity.TaskMsgEntity;
import com.sf.leafnet.model.modelIntfc.ITaskMessageModel;
import com.sf.leafnet.utils.TaskMessageInfoMgr;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Task messages arrive by push (task_market_msg) and are kept by TaskMessageInfoMgr; the list is
 * read from there, all of it on every page.
 */
public class TaskMessageImpl implements ITaskMessageModel {

    @Override
    public Observable<Object> getMessageList(int page) {
        return Observable.fromCallable(() -> {
            List<TaskMsgEntity> msgs = TaskMessageInfoMgr.getInstance().getAllMsgs();
            synchronized (msgs) {
                return (Object) new ArrayList<>(msgs);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
