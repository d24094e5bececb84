package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecordDetail;
import cn.belrilia.modules.health.pojo.ShieldFetchParam;
import cn.belrilia.modules.health.pojo.ShieldFetchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for ShieldSendRecordDetail rows.
 */
public interface ShieldSendRecordDetailMapper extends HSEMapper<ShieldSendRecordDetail> {

    /**
     * 附表4 分页查询
     *
     * @param param
     * @return
     */
    List<ShieldFetchVo> queryFetchList(ShieldFetchParam param);

    /**
     * Both arguments are annotated, so the SQL can name them id and realFetchNum.
     */
    void fetch(@Param("id") Long id, @Param("realFetchNum") Integer realFetchNum);


}
