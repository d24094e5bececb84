/*
 * Declares the platform-side contract for reading one bloc corporation by id, searching them with
 * a condition model, and applying for, removing or deleting supervision invites. Of these, the
 * invite and user methods return an int and declare SuperviseBlocException, which is unchecked.
 */
package cn.belrilia.modules.supervisebloc.platform;

import cn.belrilia.modules.supervisebloc.model.BlocCorpInviteModel;
import cn.belrilia.modules.supervisebloc.model.BlocCorpModel;
import cn.belrilia.modules.supervisebloc.model.SearchConditionByBlocCorpModel;

import java.util.List;

import javax.cn.belrilia.modules.supervisebloc.exception.SuperviseBlocException;

public interface IPlatformBlocService {

    BlocCorpModel getBlocCorpInfo(Long corpId);

    /**
     * Takes a single condition model rather than separate filter arguments.
     */
    List<BlocCorpModel> seachBlocCorpList(SearchConditionByBlocCorpModel condition);

    /**
     * 申请监管 -- 通过企业名称和信用代码
     */
    int applyInviteByNameAndCC(Long blocCorpId, String corpName, String creditCode) throws SuperviseBlocException;

    int applyInvite(BlocCorpInviteModel target) throws SuperviseBlocException;

    /**
     * 移除监管
     */
    int removeInvite(BlocCorpInviteModel target) throws SuperviseBlocException;

    int delBlocInvite(BlocCorpInviteModel target) throws SuperviseBlocException;

    /**
     * Takes a system user id and a remark rather than an invite model.
     */
    int changeUserCorp(Long sysUserId, String remark) throws SuperviseBlocException;
}
