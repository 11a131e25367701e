/*
 * Declares the station-posting requests: saving job info, uploading an ID photo, getting, adding
 * and matching tags, loading and deleting a station, and loading tag usage. Each reports back
 * through one ReqStationPostListener. uploadIDPhoto alone also takes an int position.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqStationPostListener;

public interface StationPostModel extends Model{
    public void addJobInfo  (HttpParams httpParams, ReqStationPostListener reqStationPostListener);

    public void uploadIDPhoto (HttpParams httpParams, ReqStationPostListener reqStationPostListener, int position);

    public void reqPostGetHotTags(HttpParams httpParams, ReqStationPostListener reqStationPostListener);

    public void reqPostAddTag(HttpParams httpParams, ReqStationPostListener reqStationPostListener);

    public void reqPostMatchTag(HttpParams httpParams, ReqStationPostListener reqStationPostListener);

    public void getStationDetail(HttpParams httpParams, ReqStationPostListener reqStationPostListener);

    public void deleteStation(HttpParams httpParams, ReqStationPostListener reqStationPostListener);

    public void getTagUseList(HttpParams httpParams, ReqStationPostListener reqStationPostListener);
}
