/*
 * Declares provider-side operations on bloc corporations, their users and supervision invites.
 * Each takes a model or a Long id, returns an int and declares no exception.
 */
package cn.belrilia.modules.supervisebloc.provider;

import cn.belrilia.modules.supervisebloc.model.BlocCorpInviteModel;
import cn.belrilia.modules.supervisebloc.model.BlocCorpModel;
import cn.belrilia.modules.supervisebloc.model.BlocCorpUserModel;

public interface ISuperviseBlocService {

    int registerBlocCorp(BlocCorpModel target);

    int updateBlocCorp(BlocCorpModel target);

    int sycCompanyInfo(Long id);

    int updateUserInfo(BlocCorpUserModel target);

    int deleteUser(BlocCorpUserModel target);

    int processInvite(BlocCorpInviteModel target);

    int processRemoveInvite(BlocCorpInviteModel target);
}
