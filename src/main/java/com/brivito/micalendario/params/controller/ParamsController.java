package com.brivito.micalendario.params.controller;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.micalendario.params.entities.ParamsBean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static helpers over the PARAMS table, which holds the one user profile and cycle settings row.
 */
public class ParamsController {

	public static ArrayList<ParamsBean> getListParamsBean() {
		ArrayList<ParamsBean> pbarray = new ArrayList<ParamsBean>();
		Iterator<Entity> emtp = ParamsBean.tableHelper.getEntities(null, null).iterator();
		while (emtp.hasNext()) {
			pbarray.add((ParamsBean) emtp.next());
		}
		return pbarray;
	}

	/**
	 * The stored row, or a new, empty bean when nothing is stored yet.
	 */
	public static ParamsBean getParamsBean() {
		ArrayList<ParamsBean> pbarray = getListParamsBean();
		return pbarray.isEmpty() ? new ParamsBean() : pbarray.get(pbarray.size() - 1);
	}

	/**
	 * Replaces the stored row with the given one.
	 */
	public static void addParam(ParamsBean pb) {
		ParamsBean.tableHelper.deleteAllEntities();
		ParamsBean.tableHelper.insertEntity(pb);
	}

	public static boolean hasDuration() {
		return getParamsBean().getCicleDuration() > 0;
	}

	public static boolean isRegistered() {
		String userid = getParamsBean().getUserid();
		return userid != null && userid.length() > 0;
	}
}
