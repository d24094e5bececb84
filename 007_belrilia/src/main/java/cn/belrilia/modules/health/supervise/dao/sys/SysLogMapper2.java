package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.entity.sys.SysSuperviseObjectLog;
import cn.belrilia.modules.health.entity.sys.SysSuperviseOrgLog;
import cn.belrilia.modules.health.supervise.model.ComLoginNum;
import cn.belrilia.modules.health.supervise.model.LoginNumQueryParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 日志：企业登录次数、监管对象与监管机构变更日志
 */
public interface SysLogMapper2 extends HSEMapper<SysLog> {

    List<ComLoginNum> queryLoginNum(LoginNumQueryParam param);

    /**
     * 已记录的监管对象日志，param 为 null 时查全部
     */
    List<SysSuperviseObjectLog> getAlreadyAddSuperviseObjectList(@Param("param") SysSuperviseObjectLog param);

    Integer addSuperviseObjectLog(@Param("list") List<SysSuperviseObjectLog> list);

    Integer addSuperviseOrgLog(@Param("list") List<SysSuperviseOrgLog> list);

    List<SysSuperviseObjectLog> getSuperviseObjectListByAreaId(SysSuperviseObjectLog param);

    List<SysSuperviseOrgLog> getSuperviseOrgListByAreaId(SysSuperviseOrgLog param);
}
