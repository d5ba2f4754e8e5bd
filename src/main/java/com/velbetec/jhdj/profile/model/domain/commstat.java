/*
 * Three string values read from the keys eval_1, eval_2 and eval_3, which comments holds as its
 * summary.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;

public class commstat{

	@SerializedName("eval_1")
	public String eval_1;

	@SerializedName("eval_2")
	public String eval_2;

	@SerializedName("eval_3")
	public String eval_3;


}
