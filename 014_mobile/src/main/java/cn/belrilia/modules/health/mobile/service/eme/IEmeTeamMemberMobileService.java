/*
 * Declares reads of EmeTeamMemberMobile records filtered by an EmeTeamMemberMobileVo, returned
 * either as a full list or as a PageHelper PageInfo page.
 */
package cn.belrilia.modules.health.mobile.service.eme;

import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.mobile.entity.eme.EmeTeamMemberMobile;
import cn.belrilia.modules.health.mobile.vo.eme.EmeTeamMemberMobileVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Both methods take the same Vo filter, and getPage also takes PageParamModel for paging.
 */
public interface IEmeTeamMemberMobileService {
    /**
     * 获取应急小组成员信息表
     * 
     * @param emeTeamMemberMobileVo
     * @return
     */
    List<EmeTeamMemberMobile> getList(EmeTeamMemberMobileVo emeTeamMemberMobileVo);

    /**
     * 通用分页方法
     * 
     * @param pageParam
     * @param emeTeamMemberMobileVo
     * @return
     */
    PageInfo<EmeTeamMemberMobile> getPage(PageParamModel pageParam, EmeTeamMemberMobileVo emeTeamMemberMobileVo);
}
