/*
 * Pages the dictionary values of one type, deletes values in batches for a staff member, and lists
 * the values for a type code. Only the delete and the type-code lookup declare transactions.
 */
package cn.belrilia.modules.health.service.sys.impl.dic;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.dic.DicValueMapper;
import cn.belrilia.modules.health.entity.sys.dic.DicValue;
import cn.belrilia.modules.health.service.sys.dic.IDicValueService;
import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 字典值实现类
 */
@DubboService
public class DicValueServiceImpl extends BaseServiceImpl<DicValueMapper, DicValue> implements IDicValueService {

    public PageInfo<DicValueVo> query(Long dicId, String valueLabel, Integer status, int page, int rows) {
        // startPage affects only the mapper query that follows it. For example, page 2 with rows
        // 20 covers entries 21 to 40.
        PageHelper.startPage(page, rows);
        List<DicValueVo> list = dao.queryList(dicId, valueLabel, status);
        return new PageInfo<>(list);
    }

    @Transactional(readOnly = false)
    public void deleteMulit(List<Long> idList, Long loginStaffId) {
        // Null or empty input returns early, without a mapper call.
        if (idList == null || idList.isEmpty()) {
            return;
        }
        dao.deleteMulti(idList, loginStaffId);
    }

    @Transactional(readOnly = true)
    public List<DicValueVo> queryDicValueByTypeCode(String typeCode) {
        // A null, empty or whitespace-only typeCode returns an immutable empty list instead of
        // running a query.
        if (StringUtils.isBlank(typeCode)) {
            return Collections.emptyList();
        }
        return dao.queryDicValueByTypeCode(typeCode);
    }


}
