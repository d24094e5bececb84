package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.MicrocomCompanyYcq;
import cn.belrilia.modules.datacentre.model.micro.CompanyChangeScaleInfo;
import cn.belrilia.modules.datacentre.model.micro.CompanyFormOdpsMicroModel;
import cn.belrilia.modules.datacentre.model.micro.MicrocomCompanyYcqModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MicrocomCompanyYcqMapper extends ZYJMapper<MicrocomCompanyYcq> {

    /** 
     * @desc 变更企业规模类型
     */ 
    void updateScaleByCid(@Param("scale") Byte scale,@Param("cid") Long cid, @Param("isValid")Boolean isValid,@Param("userId") Long userId);

    //根据cid选择方便查区域
    List<MicrocomCompanyYcqModel> selectMicroYcqList(@Param("cidList") List<Long> cidList);

    /**
     * Returns String pids, the shape selectNeedInsertYcqList takes as pidList.
     */
    List<String> selectNeedInsertPidList(@Param("cidList")List<Long> cidList);

    List<MicrocomCompanyYcq> selectNeedInsertYcqList(@Param("pidList")List<String> pidList);

    //一人名单变化
    List<CompanyFormOdpsMicroModel> selectNeedUpdateOdpsList(@Param("cidList")List<Long> cidList);

    /**
     * The Java name is microcomCompanyYcqList, but the XML sees it as ycqList.
     */
    void updateYcqList(@Param("ycqList")List<MicrocomCompanyYcq> microcomCompanyYcqList);

    List<CompanyChangeScaleInfo> selectNeedChangeScaleList(@Param("cidList")List<Long> cidList);
}
