package cn.belrilia.modules.health.sms.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanyNoteSearchParam;
import cn.belrilia.modules.health.sms.entity.SmsSendDetail;
import cn.belrilia.modules.health.sms.param.SmsSendDetailParam;
import cn.belrilia.modules.health.sms.vo.SmsSendDetailTabVo;
import cn.belrilia.modules.health.sms.vo.SmsSendDetailVo;
import cn.belrilia.modules.health.vo.note.ChooseCompanyVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SmsSendDetailMapper extends HSEMapper<SmsSendDetail> {

    SmsSendDetailTabVo selectSmsSendDetailTabInfo(@Param("param") SmsSendDetailParam smsSendDetailParam);

    List<SmsSendDetailVo> selectSmsSendDetailListByParam(@Param("param") SmsSendDetailParam smsSendDetailParam);

    List<ChooseCompanyVo> selectChooseCompany(JqGridParam param, CompanyNoteSearchParam searchParam);

    int selectCountByCid(Long cid,Long sendId);

    int selectCountBySocialCc(String socialCreditCode, Long sendId);

    int selectCountByName(String companyName, Long sendId);

    int updateHasChoose(Long sendId);

    /**
     * The batch is bound under the name list.
     */
    int insertBatch(@Param("list") List<SmsSendDetail> sendDetailList);
}
