/*
 * Response wrapper that extends Rtn with a single TuiKuan record, which Gson reads from the JSON
 * key tuikuans.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

public class RtnTuikuan extends Rtn {

	/**
	 * The key is plural, but here it must hold one object; RtnTuikuanList reads the same key as an
	 * array.
	 */
	@SerializedName("tuikuans")
	private TuiKuan tuikuan;

	public TuiKuan getTuikuan() {
		return tuikuan;
	}

	public void setTuikuan(TuiKuan tuikuan) {
		this.tuikuan = tuikuan;
	}
}
