/*
 * Keeps a list of site codes in memory only; despite the DAO base class, none of its methods touch
 * the database.
 */
package com.sf.leafnet.dbres.manager;

import android.content.Context;

import com.sf.leafnet.dbres.base.LeafnetDao;

import java.util.ArrayList;
import java.util.List;

public class SFSiteRelationManager extends LeafnetDao {
	List<String> sfSiteList = new ArrayList<String>();

	public SFSiteRelationManager(Context mContext) {
		super(mContext);
	}

	public List<String> getSfSiteList() {
		// setSfSiteList may store null; the getter then hands out a fresh empty list.
		if (sfSiteList == null) {
			return new ArrayList<String>();
		}
		return sfSiteList;
	}

	public void setSfSiteList(List<String> sfSiteList) {
		this.sfSiteList = sfSiteList;
	}

	public void deleteSFSiteData() {
		// Clears whatever list was last set, including one the caller still holds.
		sfSiteList.clear();
	}

}
