/*
 * Reveals a desensitized field's value over Dubbo, records each reveal as a click record, and
 * pages through those records. executeQuery checks the template code, the id and the system-wide
 * enum, confirms a template exists for that code and system, gets the value from
 * DesensitizationFieldService and then inserts a click record whose id comes from IdWorker.
 * selectRecordLogList checks its filters and returns one page of records. All dependencies come in
 * through the Lombok all-args constructor.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.modules.datacentre.dao.DesensitizationFieldMapper;
import cn.belrilia.modules.datacentre.dao.DesensitizationShowClickRecordMapper;
import cn.belrilia.modules.datacentre.service.DesensitizationFieldService;
import cn.belrilia.modules.sys.entity.DesensitizationField;
import cn.belrilia.modules.sys.entity.DesensitizationShowClickRecord;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordListParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordVo;
import cn.belrilia.modules.sys.provider.IDesensitizationFieldProviderService;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.Objects;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class DesensitizationFieldProviderServiceImpl implements IDesensitizationFieldProviderService {

    private final IdWorker idWorker;

    private final DesensitizationShowClickRecordMapper desensitizationShowClickRecordMapper;

    private final DesensitizationFieldMapper desensitizationFieldMapper;

    private final DesensitizationFieldService desensitizationFieldService;

    @Override
    public String executeQuery(Long id, DesensitizationShowClickRecordParam param) {
        // Checks run in order, code, id, then enum, so only the first missing value is reported; a
        // null param throws a NullPointerException here.
        if (StrUtil.isBlank(param.getCode())) {
            throw new HealthException("模板编码不能为空");
        }
        if (Objects.isNull(id)) {
            throw new HealthException("id不能为空");
        }
        if (Objects.isNull(param.getSystemWideEnum())) {
            throw new HealthException("UserSystemWideEnum不能为空");
        }
        // The template is looked up by the code plus the enum's own code; if none exists a
        // HealthException naming the code is thrown before any value is fetched or recorded.
        DesensitizationField field = desensitizationFieldMapper.getByCodeAndSystemWide(param.getCode(), param.getSystemWideEnum().getCode());
        if (Objects.isNull(field)){
            throw new HealthException("未找到对应的模板: "+ param.getCode());
        }

        //日志数据打标
        String s = desensitizationFieldService.executeSafeQuery(param.getCode(), id, param.getSystemWideEnum());
        // Any exception while building or inserting the record is caught and dropped, so a failed
        // insert never stops the value from being returned.
        try {
            DesensitizationShowClickRecord record = new DesensitizationShowClickRecord();
            record.setId(idWorker.nextId());
            record.setSystemWide(param.getSystemWideEnum().getCode());
            record.setCode(param.getCode());
            record.setOid(param.getOid());
            record.setUserId(param.getUserId());
            record.setUsername(param.getUsername());
            record.setIpAddress(param.getIpAddress());
            record.setClickTime(new Date());
            desensitizationShowClickRecordMapper.insertSelective(record);
        } catch (Exception e) {
        }
        return s;
    }

    @Override
    public PageInfo<DesensitizationShowClickRecordVo> selectRecordLogList(DesensitizationShowClickRecordListParam param) {
        // Here systemWide is a raw value rather than the enum, and it is checked after the code.
        if (StrUtil.isBlank(param.getCode())) {
            throw new HealthException("模板编码不能为空");
        }
        if (Objects.isNull(param.getSystemWide())) {
            throw new HealthException("systemWide不能为空");
        }
        // PageHelper.startPage applies to the next query on this thread, so it must come right
        // before selectRecordLogList; PageInfo then wraps that page with its totals.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(desensitizationShowClickRecordMapper.selectRecordLogList(param));
    }
}
