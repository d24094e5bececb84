/*
 * Stores and reads operation log records. Inserts stamp creation and update fields through the
 * base class before adding the row. The list queries are paged with PageHelper, and
 * selectOperLogList is routed by the caller's data source to one of five mapper queries.
 * isPasswordAvailable checks a user's logged passwords against a candidate.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.modules.datacentre.dao.SysOperLogMapper;
import cn.belrilia.modules.datacentre.service.ISysOperLogService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.sys.entity.SysOperLog;
import cn.belrilia.modules.sys.enumd.OperatorDataSourceEnum;
import cn.belrilia.modules.sys.model.SysOperLogListParam;
import cn.belrilia.modules.sys.model.SysOperLogListVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class SysOperLogServiceImpl extends ZYJBaseServiceImpl<SysOperLogMapper, SysOperLog> implements ISysOperLogService {
    @Override
    @Transactional
    public void insertOperlog(SysOperLog operLog) {
        // Both stamps are applied before add so the stored row carries them; the second argument
        // is null in both calls.
        super.setCreateInfo(operLog, null);
        super.setUpdateInfo(operLog, null);
        this.add(operLog);
    }

    @Override
    public PageInfo<SysOperLogListVo> selectOperLogList(final SysOperLogListParam param) {
        // PageHelper pages only the next query run on this thread, so no other query may run
        // between this call and the mapper call below.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<SysOperLogListVo> list;
        // dataOf is compared with Objects.equals, so a null or unlisted value falls through to the
        // generic selectOperLogList.
        if (Objects.equals(param.getDataOf(), OperatorDataSourceEnum.ENTERPRISE.getValue())) {
            list = dao.selectOperLogList1(param);
        } else if (Objects.equals(param.getDataOf(), OperatorDataSourceEnum.SUPERVISE.getValue())) {
            list = dao.selectOperLogList2(param);
        } else if (Objects.equals(param.getDataOf(), OperatorDataSourceEnum.THIRDORGANIZATION.getValue())) {
            list = dao.selectOperLogList4(param);
        } else if (Objects.equals(param.getDataOf(), OperatorDataSourceEnum.RHO_COMPANY.getValue())) {
            list = dao.selectOperLogList10(param);
        } else {
            list = dao.selectOperLogList(param);
        }
        // PageInfo takes the total and page numbers from the paged list returned by the mapper.
        return new PageInfo<>(list);
    }


    @Override
    public Boolean isPasswordAvailable(String password, String userName, Integer dataOf) {
        // True when any log row returned for this user and dataOf stores exactly this password.
        // The match is done in memory, and a null password matches only null stored passwords. The
        // result is never null. The username is stored encrypted, so it is looked up encrypted.
        return CollUtil.isNotEmpty(
                CollUtil.filter(dao.isPasswordAvailable(SpringEncryptUtils.encrypt(userName), dataOf),
                operLog -> StrUtil.equals(operLog.getPassword(), password)));
    }

    @Override
    public List<SysOperLogListVo> getOperLogByUsername(SysOperLogListParam param) {
        // Paged the same way as selectOperLogList, with no routing by data source.
        PageHelper.startPage(param.getPage(), param.getRows());
        return dao.getOperLogByUsername(param);
    }
}
