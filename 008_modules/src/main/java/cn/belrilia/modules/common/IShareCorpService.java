/*
 * Declares operations taking platform model objects: registering and opening a corporation,
 * updateUserManger, updating or deleting a user, updating corporation info, and reading a
 * software's used space as a float.
 */
package cn.belrilia.modules.common;

import cn.belrilia.modules.platform.model.CorpInfoModel;
import cn.belrilia.modules.platform.model.CorpModel;
import cn.belrilia.modules.platform.model.CorpSoftModel;
import cn.belrilia.modules.platform.model.UserModel;

public interface IShareCorpService {

    void regAndOpenCorp(CorpModel corpModel);

    void updateUserManger(UserModel userModel);

    void updateUserInfo(UserModel userModel);

    void deleteUser(UserModel userModel);

    float getSoftUsedSpace(CorpSoftModel corpSoftModel);

    void updateCorpInfo(CorpInfoModel corpInfoModel);
}
