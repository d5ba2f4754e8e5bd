package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ProgressBar;

import com.velbetec.jhdj.R;

import org.junit.Test;

/** 我的 → the rank under the name opens 我的会员 with the buyer's rank and points from the server. */
public class RankTest extends BuyerTest {

	@Test
	public void rankShowsPointsToNextLevelAndGoodsYouMayLike() {
		Activity main = me();
		shows(main, "张小明", "银牌会员", "当前积分：1200");
		Activity rank = click(main, R.id.profile_rank_ll);
		shows(rank, "我的会员", "张小明", "1200/10000", "还差8800积分就可以升级金牌会员", "红富士苹果");
		assertEquals(12, ((ProgressBar) rank.findViewById(R.id.myrank_progressBar)).getProgress());
	}
}
