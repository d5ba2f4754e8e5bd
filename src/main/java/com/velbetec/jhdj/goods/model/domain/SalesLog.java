/*
 * Gson-bound record of one goods sale; every value, price and quantity included, stays a string.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

public class SalesLog{
		@SerializedName("rec_id")
		public String id;
		@SerializedName("buyer_name")
		public String buyerName;
		/**
		 * With no annotation, price, quantity and specification bind to JSON keys of the same
		 * name.
		 */
		public String price;
		public String quantity;
		@SerializedName("goods_evaluation")
		public String goodsEvaluation;
		@SerializedName("add_time")
		public String addTime;
		@SerializedName("buyer_id")
		public String buyerId;
		@SerializedName("goods_id")
		public String goodsId;
		public String specification;
	}
