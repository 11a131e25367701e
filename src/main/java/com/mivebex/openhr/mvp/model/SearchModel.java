/*
 * Declares the search operations a presenter can request. Each takes HttpParams and a
 * SearchListener, and the five paged searches also take a loadMoreFlag that SearchModelImpl passes
 * back unchanged with every result.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.SearchListener;

public interface SearchModel extends Model {

    // 热门搜索
    void getSearchHot(HttpParams params, SearchListener searchListener);

    // 人才搜索
    void searchTalent(HttpParams params, SearchListener searchListener, int loadMoreFlag);

    // 简历搜索
    void searchResume(HttpParams params, SearchListener searchListener, int loadMoreFlag);

    // 岗位搜索
    void searchPost(HttpParams params, SearchListener searchListener, int loadMoreFlag);

    // 公司搜索
    void searchCompany(HttpParams params, SearchListener searchListener, int loadMoreFlag);

    // 信用搜索
    void getCreditSearch(HttpParams params, SearchListener searchListener, int loadMoreFlag);
}
