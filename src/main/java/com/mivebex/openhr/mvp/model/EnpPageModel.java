/*
 * Declares the company home page operations: seven fetches plus follow, unfollow and two image
 * updates. Each takes request params and reports to an EnpPageListener instead of returning a
 * value.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.EnpPageListener;

public interface EnpPageModel extends Model {
    /**
     * Every method returns void, so the listener argument is the only way a caller learns the
     * outcome.
     */
    void getEnpBasicInfo(HttpParams params, EnpPageListener enpPageListener);

    void getEnpBusinessInfo(HttpParams params, EnpPageListener enpPageListener);

    void getEnpProductInfo(HttpParams params, EnpPageListener enpPageListener);

    void getEnpAchieveInfo(HttpParams params, EnpPageListener enpPageListener);

    void getEnpRecruitInfo(HttpParams params, EnpPageListener enpPageListener);

    void getSelf(HttpParams params, EnpPageListener enpPageListener);

    void getSelfQuery(HttpParams params, EnpPageListener enpPageListener);

    void attent(HttpParams params, EnpPageListener enpPageListener);

    void delAttent(HttpParams params, EnpPageListener enpPageListener);

    void uploadIDPhoto(HttpParams params, EnpPageListener enpPageListener);

    void updateBgPic(HttpParams params, EnpPageListener enpPageListener);
}
