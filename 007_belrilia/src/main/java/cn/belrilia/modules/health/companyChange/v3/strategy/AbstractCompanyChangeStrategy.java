/*
 * Base class for change-type strategies that gives every lifecycle hook a default. The draft,
 * submit, post-confirm async, back and stop hooks do nothing, while confirm throws a
 * HealthException, so each concrete strategy must override confirm and report the change type it
 * handles. It also offers a static check that rejects a batch when any company in it is marked as
 * deregistered in business registration data.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeBackContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmOtherAsyncTaskContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeStopContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeSubmitContext;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCompanyChangeStrategy implements CompanyChangeStrategy {
    /**
     * Built from the runtime class, so messages logged by a subclass appear under the subclass's
     * name rather than this base class.
     */
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Override
    public void handleDraft() {
        //草稿
    }

    @Override
    public void handleSubmit(CompanyChangeSubmitContext context) {

    }

    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        // Confirm is the only hook here that fails by default, so a strategy that forgets to
        // override it aborts the confirm before any detail or master row is updated.
        throw new HealthException("未实现Confirm逻辑");
    }

    @Override
    public void handleConfirmOtherAsyncTasks(CompanyChangeConfirmOtherAsyncTaskContext context) {

    }

    @Override
    public void handleBack(CompanyChangeBackContext context) {

    }

    @Override
    public void handleStop(CompanyChangeStopContext context) {

    }

    /**
     * The status service asks the strategy factory for a strategy by the form's change type; if
     * none is returned, every status change for that type is rejected.
     */
    @Override
    public abstract Integer getSupportedChangeType();


    /**
     * 判断工商状态
     *
     * @param companyList 待审核的数据
     * @param ifErrorMsg  false提示
     */
    public static void judgeCompanyIrsBusinessState(List<CompanySuperviseModel> companyList, String ifErrorMsg) {
        // A null or empty list passes the check without error.
        if (CollUtil.isEmpty(companyList)) {
            return;
        }

        // 带出工商注销企业
        List<CompanySuperviseModel> outCompanyList = companyList.stream()
                .filter(c -> Objects.equals(c.getIrsBusinessState(), Convert.toByte(CompanyBusinessState.CLOSE.getCode()))).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(outCompanyList)) {
            // Names are collected in list order, and only for the deregistered companies.
            List<String> outCnameList = outCompanyList.stream().map(CompanyBaseInfoModel::getName).toList();

            // A blank custom message falls back to the default one, and any custom message needs a
            // %s placeholder, because String.format fills it with the list's toString; for
            // example, names A and B become "[A, B]" inside the message.
            String errorMsg = StrUtil.isBlank(ifErrorMsg) ? "企业：%s，在工商数据中已注销，无法变更营业状态！" : ifErrorMsg;

            // 提示信息
            throw new HealthException(String.format(errorMsg, outCnameList));
        }
    }
}
