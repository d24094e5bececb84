package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.model.sms.MasSmsRecord;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.time.LocalDate;

import org.apache.ibatis.annotations.Param;

public interface MasSmsRecordMapper extends ZYJMapper<MasSmsRecord> {
    /**
     * The date limits the count to a single day for this mobile number.
     */
    Long countOnedaySmsByMobile(@Param("mobile")String mobile,@Param("date") LocalDate date);

    Byte getByPhoneAndTemplate(Long smsSource);
}
