/*
 * Packaging marking model whose two Observables take a cage code and an ftl code, with either a
 * single bean or a list to cache.
 */
package com.sf.offline.model.intfc;

import com.sf.offline.utils.OfflineCageBuildBean;

import java.util.List;

import rx.Observable;

/**
 * 包装打标接口
 */
public interface ICageBuildModel {
    //包装打标
    Observable<Object> onCageBuild(OfflineCageBuildBean offlineCageBuildBean,String cagaCoode,String ftlCode);
    Observable<Object> onCache(List<OfflineCageBuildBean> list, String cagaCoode, String ftlCode);
}
