package cn.belrilia.modules.health.bind.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.bind.entity.SysUserBindLog;
import cn.belrilia.modules.health.bind.model.SysUserBindParam;
import cn.belrilia.modules.health.bind.vo.SysUserBindLogVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SysUserBindLogMapper extends HSEMapper<SysUserBindLog> {

    List<SysUserBindLogVo> getSysUserBindLog(@Param("param")SysUserBindLogVo vo);

    void insertLog(SysUserBindLog sysUserBindLog);

    /**
     * Uses the same param.xxx prefix; results are not paged here.
     */
    List<SysUserBindLogVo> getBindLogList(@Param("param")SysUserBindParam param);
}
