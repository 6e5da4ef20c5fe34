/*
 * Four-icon progress strip inflated from a layout; setNode turns a stage constant into icons, with
 * earlier steps shown complete, the current step in progress and later steps normal.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvodex.syh.R;

public class NodeView extends LinearLayout{
	/**
	 * There are six stage values for four icons: NODE_NONE leaves every icon normal and
	 * NODE_COMPLETE marks every icon complete.
	 */
	public static final int NODE_NONE = 0;//初始状态
	public static final int NODE_SEND = 1;//已发送
	public static final int NODE_RECEIVED = 2;//已采纳
	public static final int NODE_ADAPT = 3;//已评价
	public static final int NODE_EVALUATION = 4;//已领奖
	public static final int NODE_COMPLETE = 5;//已结束
	private ImageView ivSend;//已发送图标
	private ImageView ivReceived;//已采纳图标
	private ImageView ivAdopt;//已评价图标
	private ImageView ivEvaluation;//已领奖图标
	
	public NodeView(Context context) {
		this(context,null);
	}
	
	public NodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the layout's children directly to this view, so
		// the findViewById lookups below must come after it.
		LayoutInflater.from(context).inflate(R.layout.view_node, this);
		ivSend = (ImageView) findViewById(R.id.iv_send);
		ivReceived =  (ImageView) findViewById(R.id.iv_received);
		ivAdopt =  (ImageView) findViewById(R.id.iv_adopt);
		ivEvaluation =  (ImageView) findViewById(R.id.iv_evaluation);
	}
	
	/**
	 * Every case sets all four icons, so a view can move to any stage in any order without
	 * leftovers from an earlier stage; for example NODE_ADAPT (3) shows send and received
	 * complete, adopt in progress and evaluation normal. A value outside 0 to 5 matches no case
	 * and leaves the icons unchanged.
	 */
	public void setNode(int node){
		switch (node) {
		case NODE_NONE:
			ivSend.setImageResource(R.drawable.node_normal);
			ivReceived.setImageResource(R.drawable.node_normal);
			ivAdopt.setImageResource(R.drawable.node_normal);
			ivEvaluation.setImageResource(R.drawable.node_normal);
			break;
		case NODE_SEND:
			ivSend.setImageResource(R.drawable.node_ing);
			ivReceived.setImageResource(R.drawable.node_normal);
			ivAdopt.setImageResource(R.drawable.node_normal);
			ivEvaluation.setImageResource(R.drawable.node_normal);
			break;
		case NODE_RECEIVED:
			ivSend.setImageResource(R.drawable.node_complete);
			ivReceived.setImageResource(R.drawable.node_ing);
			ivAdopt.setImageResource(R.drawable.node_normal);
			ivEvaluation.setImageResource(R.drawable.node_normal);
			break;
		case NODE_ADAPT:
			ivSend.setImageResource(R.drawable.node_complete);
			ivReceived.setImageResource(R.drawable.node_complete);
			ivAdopt.setImageResource(R.drawable.node_ing);
			ivEvaluation.setImageResource(R.drawable.node_normal);
			break;
		case NODE_EVALUATION:
			ivSend.setImageResource(R.drawable.node_complete);
			ivReceived.setImageResource(R.drawable.node_complete);
			ivAdopt.setImageResource(R.drawable.node_complete);
			ivEvaluation.setImageResource(R.drawable.node_ing);
			break;
		case NODE_COMPLETE:
			ivSend.setImageResource(R.drawable.node_complete);
			ivReceived.setImageResource(R.drawable.node_complete);
			ivAdopt.setImageResource(R.drawable.node_complete);
			ivEvaluation.setImageResource(R.drawable.node_complete);
			break;
		}
	}

}
