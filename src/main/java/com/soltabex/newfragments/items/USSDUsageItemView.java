/*
 * Builds a list row for one USSD message that shows its original text and timestamp with the
 * duration column hidden, and shows the message's display text in a long toast when the row is
 * tapped. getView stores the message model as the row's tag and this object as its listener, and
 * onClick reads that tag back, so the tag must stay a MessageModel. mContext is whichever context
 * the latest getView call passed.
 */
package com.soltabex.newfragments.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soltabex.R;
import com.soltabex.lib.model.MessageModel;
import com.soltabex.util.FontUtility;

public class USSDUsageItemView implements View.OnClickListener {

  private Context mContext;

  public View getView(Context context, MessageModel messageModel) {
    View view = View.inflate(context, R.layout.details_list_item_ussd, null);

    mContext = context;
    view.setTag(messageModel);
    TextView textViewName = (TextView) view.findViewById(R.id.name);
    TextView textViewDuration = (TextView) view.findViewById(R.id.rel_layout).findViewById(R.id.text_view_duration);
    TextView textViewTime = (TextView) view.findViewById(R.id.rel_layout).findViewById(R.id.text_view_time);

    FontUtility fontUtility = new FontUtility(context);
    fontUtility.setTypeface(textViewName, FontUtility.BARIOL_REGULAR);
    fontUtility.setTypeface(textViewDuration, FontUtility.BARIOL_REGULAR);
    fontUtility.setTypeface(textViewTime, FontUtility.BARIOL_REGULAR);

    textViewName.setText(messageModel.getOriginalMessage());
    textViewDuration.setVisibility(View.GONE);
    textViewTime.setText(messageModel.getTimestamp() + "");
    view.setOnClickListener(this);
    return view;
  }

  @Override
  public void onClick(View v) {
    MessageModel messageModel = (MessageModel) v.getTag();
    // Appending an empty string makes a null display message show as the text "null" instead of
    // failing.
    Toast.makeText(mContext, messageModel.getDisplayMessage() + "", Toast.LENGTH_LONG).show();
  }
}
