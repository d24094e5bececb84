package cn.belrilia.modules.health.dao.sys.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface SysLegalMapper extends HSEMapper<SysLegal> {

    /**
     * 查询法律法规列表-根据标签
     *
     * @param params 条件
     * @return 法律法规集合
     */
    List<SysLegal> selectSysLegalListByTag(Map<String, Object> params);

    /**
     * 查询法律法规列表-根据用户关注
     *
     * @param cid
     * @return 法律法规
     */
    List<SysLegal> selectSysLegalListByFocus(Long cid);

    /**
     * Takes a raw map, so callers must supply exactly the keys the statement reads, and nothing
     * checks them at compile time.
     */
    List<SysLegal> selectWithCsres(Map<String, Object> params);

    /**
     * Looks up by one id but returns a list, so callers must handle zero or several rows.
     */
    List<SysLegal> getFromCsresByid(Long id);

    /**
     * 根据搜索关键字按创建时间排序
     * @param sysLegalList
     */
    List<SysLegal> sortList(@Param("sysLegalList")List<SysLegal> sysLegalList);

    List<SysLegal> getSysLegalListByCidAndYear(@Param("cid") Long cid, @Param("year") Integer year);

}
