/*
 * Collects the rows the Excel reader parses into AreaHarmNameData objects. Each row gets a 1-based
 * row number and its comma-joined validation messages, then goes into an in-memory list. Callers
 * pass a Validator to the constructor, hand the listener to the reader, and call getList once
 * parsing ends; doAfterAllAnalysed does nothing.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor.excel;

import cn.belrilia.common.framework.beanvalidator.BeanValidators;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import jakarta.validation.Validator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AreaHarmDataListener extends AnalysisEventListener<AreaHarmNameData> {

    private List<AreaHarmNameData> list = new ArrayList<>();

    /**
     * 校验的validator
     */
    private Validator validator;

    /**
     * Kept private so every instance has a validator for invoke to use.
     */
    private AreaHarmDataListener(){}

    public AreaHarmDataListener(Validator validator) {
        this.validator = validator;
    }

    /**
     * 这个每一条数据解析都会来调用
     *
     * @param object
     * @param context
     */
    @Override
    public void invoke(AreaHarmNameData object, AnalysisContext context) {
        //获取行号（从0开始），记录时转为从1开始
        Integer rowIndex = context.readRowHolder().getRowIndex();

        // The reader's index starts at 0, so the first sheet row (index 0) is recorded as 1.
        object.setRowIndex(rowIndex + 1);

        // The messages are joined with commas into errInfo; an empty message list joins to an
        // empty string.
        List<String> errList = BeanValidators.validateWithMessage(validator, object);

        //回写校验信息
        object.setErrInfo(StringUtils.join(errList, ","));

        // Invalid rows are kept too, so the list holds every parsed row in read order.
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
     * Returns the live list that invoke appends to.
     */
    public List<AreaHarmNameData> getList() {
        return list;
    }

    public void setList(List<AreaHarmNameData> list) {
        this.list = list;
    }
}
