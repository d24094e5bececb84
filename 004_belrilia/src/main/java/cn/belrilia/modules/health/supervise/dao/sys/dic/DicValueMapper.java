package cn.belrilia.modules.health.supervise.dao.sys.dic;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.dic.DicValue;
import cn.belrilia.modules.health.supervise.vo.sys.dic.DicValueVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 数据字典值配置 dao层接口
 */
public interface DicValueMapper extends HSEMapper<DicValue> {

    /**
     * 数据字典值配置 分页列表
     *
     * @param dicId        字典ID
     * @param valueLabel   值标签
     * @param status       状态
     * @return 数据字典值配置 列表
     */
    List<DicValueVo> queryList(@Param("dicId") Long dicId, @Param("valueLabel") String valueLabel, @Param("status") Integer status);

    /**
     * 数据字典值配置 批量逻辑删除
     *
     * @param idList       数据字典值配置ID集合
     * @param loginStaffId 当前登录人ID
     * @return 数据字典值配置 批量逻辑删除掉的 记录行数
     */
    long deleteMulti(@Param("idList") List<Long> idList, @Param("loginStaffId") Long loginStaffId);

    /**
     * 依据类型编码，查询字典值
     *
     * @param typeCode 类型编码
     * @return list
     */
    List<DicValueVo> queryDicValueByTypeCode(@Param("typeCode") String typeCode);

}
