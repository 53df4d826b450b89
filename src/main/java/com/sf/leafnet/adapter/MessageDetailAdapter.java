/*
 * Renders push message entities as list rows showing send time, title, sender and content,
 * switching the content text and sender colour for one message type. Rows are reused through a
 * ViewHolder kept as the row view's tag. Taps on the sender text reach this adapter's onClick,
 * which hands the view to the Callback supplied in the constructor.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.dbres.entity.PushMessageEntity;

public class MessageDetailAdapter extends CommonBaseAdapter<PushMessageEntity> implements View.OnClickListener {

    public MessageDetailAdapter(Context context, Callback listenerCallback) {
        super(context);
        mListenerCallback = listenerCallback;
    }

    /**
     * Receives every sender-text tap; onClick calls it without a null check, so the constructor
     * must be given a non-null callback.
     */
    private Callback mListenerCallback;

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message_list, null);
            holder = new ViewHolder();
            holder.tvMsgSendDateTIme = convertView.findViewById(R.id.message_date_time_tv);
            holder.tvMsgTitle = convertView.findViewById(R.id.message_title_tv);
            holder.tvMsgContent = convertView.findViewById(R.id.message_content_tv);
            holder.tvMsgFrom = convertView.findViewById(R.id.message_from_tv);
            // Tags the sender text with the position at which this row view was first inflated.
            holder.tvMsgFrom.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PushMessageEntity pushMessageEntity = mList.get(position);
        holder.tvMsgSendDateTIme.setText(getFormatTime(pushMessageEntity.getMsgSendDateTime()));
        holder.tvMsgTitle.setText(pushMessageEntity.getMsgTitle());
        holder.tvMsgFrom.setText(pushMessageEntity.getMsgFrom());
        // The adapter itself is the listener and forwards the view to mListenerCallback.
        holder.tvMsgFrom.setOnClickListener(this);
        // "1000" marks a questionnaire message
        if (TextUtils.equals(pushMessageEntity.getMsgType(), "1000")) {
            // Questionnaire rows show a fixed tip string instead of the message body; both
            // branches set text and colour so a reused row never keeps the other type's look.
            holder.tvMsgContent.setText(context.getString(R.string.questionnaire_tip));
            holder.tvMsgFrom.setTextColor(UiUtils.getColor(R.color.colorAccent_main));
        } else {
            holder.tvMsgContent.setText(pushMessageEntity.getMsgContent());
            holder.tvMsgFrom.setTextColor(UiUtils.getColor(R.color.Color_B));
        }
        return convertView;
    }

    // Message time format conversion
    private String getFormatTime(String s) {
        // A 10-digit value is treated as epoch seconds and padded to milliseconds, e.g.
        // "1600000000" becomes "1600000000000".
        if (s.length() == 10)
            s = s + "000";
        // Only a 13-character string is parsed and formatted; any other length is returned
        // unchanged. A 13-character string that is not a number makes parseLong throw
        // NumberFormatException.
        if (s.length() == 13) {
            long time = Long.parseLong(s);
            s = DateUtil.getTime(time, DateUtil.getDateFormat13());
        }
        return s;
    }

    @Override
    public void onClick(View v) {
        mListenerCallback.click(v);
    }

    public interface Callback {
        void click(View v);
    }

    /**
     * Caches the four text views looked up once when the row is inflated.
     */
    static class ViewHolder {

        TextView tvMsgSendDateTIme;

        TextView tvMsgTitle;

        TextView tvMsgContent;

        TextView tvMsgFrom;
    }
}
