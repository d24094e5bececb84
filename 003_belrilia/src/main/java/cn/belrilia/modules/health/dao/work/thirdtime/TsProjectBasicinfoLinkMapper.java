/*
 * Adds three list queries beside the inherited HSEMapper operations on TsProjectBasicinfoLink. All
 * three take the same company and project pair and return build, manager and device views.
 */
package cn.belrilia.modules.health.dao.work.thirdtime;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectBasicinfoLink;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsBasicBuildVo;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsBasicDeviceVo;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsBasicManagerVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 项目_基坑设备及基坑的信息关联表
 */
public interface TsProjectBasicinfoLinkMapper extends HSEMapper<TsProjectBasicinfoLink> {

    List<TsBasicBuildVo> pageTsBasicBuild(@Param("cid") Long cid, @Param("tsId") Long tsId);

    List<TsBasicManagerVo> pageTsBasicManager(@Param("cid") Long cid, @Param("tsId") Long tsId);

    List<TsBasicDeviceVo> pageTsBasicDevice(@Param("cid") Long cid, @Param("tsId") Long tsId);
}
