/*
 * Reads job-to-harm-factor rows into WorkHarmNameData objects for the Excel reader. For each
 * parsed row, invoke records the 1-based row number and joins the validator's messages with commas
 * into errInfo. It then appends the row to a list that callers read through getList after parsing.
 * Nothing runs when parsing completes.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor.excel;

import cn.belrilia.common.framework.beanvalidator.BeanValidators;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import jakarta.validation.Validator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 监听器
 */
public class WorkHarmDataListener extends AnalysisEventListener<WorkHarmNameData> {

    private List<WorkHarmNameData> list = new ArrayList<>();

    /**
     * 校验的validator
     */
    private Validator validator;

    /**
     * Private so the listener cannot be built without a Validator.
     */
    private WorkHarmDataListener(){}

    public WorkHarmDataListener(Validator validator) {
        this.validator = validator;
    }

    /**
     * 这个每一条数据解析都会来调用
     *
     * @param object
     * @param context
     */
    @Override
    public void invoke(WorkHarmNameData object, AnalysisContext context) {
        //获取行号（从0开始），记录时转为从1开始
        Integer rowIndex = context.readRowHolder().getRowIndex();

        // The reader's row index is 0-based, so index 4 is stored as row 5.
        object.setRowIndex(rowIndex + 1);

        // If no constraint fails, the joined errInfo is an empty string.
        List<String> errList = BeanValidators.validateWithMessage(validator, object);

        //回写校验信息
        object.setErrInfo(StringUtils.join(errList, ","));

        // Rows are stored whether or not they passed validation.
        list.add(object);
    }

    /**
     * 所有数据解析完成了 都会来调用
     *
     * @param context
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
    }

    /**
     * Gives out the same list instance, not a copy.
     */
    public List<WorkHarmNameData> getList() {
        return list;
    }

    /**
     * Replaces the list that later invoke calls append to.
     */
    public void setList(List<WorkHarmNameData> list) {
        this.list = list;
    }
}
