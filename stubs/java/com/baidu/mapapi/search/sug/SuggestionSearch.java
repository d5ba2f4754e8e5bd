package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's place-suggestion search. It matches the keyword against the
 * places in the classpath file baidu-places.txt (lines "city,district,name,lat,lng"): a place
 * matches when city + district + name contains the keyword. Places in the option's city come
 * first, at most 10 in all; the result reaches the listener on the main looper.
 */
public class SuggestionSearch {

	private static final int MAX_RESULTS = 10;

	private static List<SuggestionResult.SuggestionInfo> places;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		if (listener == null || option.keyword == null || option.keyword.length() == 0) {
			return false;
		}
		List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<SuggestionResult.SuggestionInfo>();
		List<SuggestionResult.SuggestionInfo> elsewhere = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (SuggestionResult.SuggestionInfo place : places()) {
			if ((place.city + place.district + place.key).contains(option.keyword)) {
				(place.city.equals(option.city) ? inCity : elsewhere).add(place);
			}
		}
		inCity.addAll(elsewhere);
		final SuggestionResult result = new SuggestionResult(
				new ArrayList<SuggestionResult.SuggestionInfo>(inCity.subList(0, Math.min(MAX_RESULTS, inCity.size()))));
		final OnGetSuggestionResultListener l = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				l.onGetSuggestionResult(result);
			}
		});
		return true;
	}

	/** Drops the listener and a result not yet delivered. */
	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private static synchronized List<SuggestionResult.SuggestionInfo> places() {
		if (places != null) {
			return places;
		}
		places = new ArrayList<SuggestionResult.SuggestionInfo>();
		InputStream in = SuggestionSearch.class.getClassLoader().getResourceAsStream("baidu-places.txt");
		if (in == null) {
			return places;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] f = line.trim().split(",");
				if (line.startsWith("#") || f.length < 5) {
					continue;
				}
				SuggestionResult.SuggestionInfo place = new SuggestionResult.SuggestionInfo();
				place.city = f[0];
				place.district = f[1];
				place.key = f[2];
				place.pt = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
				places.add(place);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return places;
	}
}
