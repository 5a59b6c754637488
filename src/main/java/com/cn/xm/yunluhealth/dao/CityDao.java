/*
 * Loads the bundled city list once, on first use, and splits it into provinces and their cities.
 * The singleton instance and the stored context are static, so every caller shares one parsed
 * list. init must have stored the context before the first query, because all() opens the asset
 * through it. A missing or unreadable asset leaves an empty list, and then both the groups and the
 * children come back empty.
 */
package com.cn.xm.yunluhealth.dao;

import android.content.Context;

import com.cn.xm.yunluhealth.entity.City;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Provinces and their cities from the region list that ships with the app (assets/city.json).
 * init must run before getInstance is used; MyApplication does it.
 */
public class CityDao {

	private static Context appContext;
	private static CityDao instance;

	private List<City> all;

	public static void init(Context context) {
		// Only the application context is kept, so this static field never holds on to a screen.
		appContext = context.getApplicationContext();
	}

	public static CityDao getInstance() {
		if (instance == null) {
			instance = new CityDao();
		}
		return instance;
	}

	private List<City> all() {
		// The list is parsed at most once. The empty list stored after a failure is cached as
		// well, so the read is not retried.
		if (all == null) {
			try {
				InputStreamReader reader = new InputStreamReader(appContext.getAssets().open("city.json"), "UTF-8");
				all = new Gson().fromJson(reader, new TypeToken<List<City>>() {
				}.getType());
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
				all = new ArrayList<City>();
			}
		}
		return all;
	}

	/** The provinces, in the list's order. */
	public List<City> getGroupCities() {
		List<City> groups = new ArrayList<City>();
		for (City city : all()) {
			if ("0".equals(city.getParentId())) {
				groups.add(city);
			}
		}
		return groups;
	}

	/** Each group's cities, keyed by the group's name. */
	public HashMap<String, List<City>> getChildCities(List<City> groups) {
		// A LinkedHashMap keeps the groups' order when the map is iterated, even though the
		// declared type is HashMap.
		HashMap<String, List<City>> children = new LinkedHashMap<String, List<City>>();
		for (City group : groups) {
			List<City> cities = new ArrayList<City>();
			// The whole list is scanned once per group: with 34 groups and 400 entries, that is
			// 13,600 comparisons.
			for (City city : all()) {
				// Each group's id must be non-null here. A city whose parentId is null simply does
				// not match.
				if (group.getId().equals(city.getParentId())) {
					cities.add(city);
				}
			}
			// Groups that share a name share one key, so the later group's cities replace the
			// earlier group's.
			children.put(group.getName(), cities);
		}
		return children;
	}
}
