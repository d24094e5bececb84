package cn.belrilia.modules.health.dao.base.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.vo.base.company.AreaWorkInfo;
import cn.belrilia.modules.health.vo.base.company.AreaWorkInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyAreaMapper extends HSEMapper<CompanyArea> {


    void updateSort(@Param("num") Integer num, @Param("pid") Long pid, @Param("cid") Long cid, @Param("sort") Integer sort, @Param("targetSort") Integer targetSort);

    List<CompanyArea> searchWorkPlace(@Param("cid") Long cid, @Param("name") String name, @Param("level") Byte level);

    /**
     * Both area work info queries take the same "areaIds" binding and return the same VO type.
     */
    List<AreaWorkInfoVo> selectAreaWorkInfoList(@Param("areaIds") List<Long> areaIds);

    List<AreaWorkInfoVo> selectAreaWorkInfoList2(@Param("areaIds") List<Long> areaIds);

    /**
     * Both id and sortNum are passed as strings, unlike the Long and Integer values used by
     * updateSort.
     */
    Integer updateSortV2_10(@Param("id") String id,@Param("sortNum") String sortNum);

    /**
     * 查询工作场所关联屏蔽信息
     * @param workIds
     * @return
     */
    List<AreaWorkInfoVo> selectShieldByWorkIds(@Param("workIds") List<Long> workIds);

    /**
     * 查询关联设备
     * @param workIds
     * @return
     */
    List<AreaWorkInfoVo> selectDeviceByWorkIds(@Param("workIds") List<Long> workIds);

    /**
     * 查询项目、人员清单
     * @param workIds
     */
    List<AreaWorkInfo> selectComNum(@Param("workIds") List<Long> workIds);

    /**
     * 查询项目、人员清单
     * @param workIds
     */
    List<AreaWorkInfo> selectThirdNum(@Param("workIds") List<Long> workIds);
}
