/*
 * Reads rows into WorkHarmNameLiteData objects and validates each one. It stamps each row with its
 * 1-based sheet row number and its validation messages, joined with commas. Every row, valid or
 * not, goes into a list kept in parse order. A caller builds it with a Validator, passes it to the
 * Excel reader, and reads the collected rows through getList.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor.excel;

import cn.belrilia.common.framework.beanvalidator.BeanValidators;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import jakarta.validation.Validator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WorkHarmDataLiteListener extends AnalysisEventListener<WorkHarmNameLiteData> {

    private List<WorkHarmNameLiteData> list = new ArrayList<>();

    /**
     * 校验的validator
     */
    private Validator validator;



    /**
     * Hidden so that invoke always has a validator.
     */
    private WorkHarmDataLiteListener(){}

    public WorkHarmDataLiteListener(Validator validator) {
        this.validator = validator;
    }

    /**
     * 这个每一条数据解析都会来调用
     *
     * @param object
     * @param context
     */
    @Override
    public void invoke(WorkHarmNameLiteData object, AnalysisContext context) {
        //获取行号（从0开始），记录时转为从1开始
        Integer rowIndex = context.readRowHolder().getRowIndex();

        // Adds 1 to the 0-based index, so index 0 is stored as row 1.
        object.setRowIndex(rowIndex + 1);

        // Every failed constraint adds one message. With no failures the join yields an empty
        // string.
        List<String> errList = BeanValidators.validateWithMessage(validator, object);

        //回写校验信息
        object.setErrInfo(StringUtils.join(errList, ","));

        // Rows with errors are kept as well.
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
     * Returns the list that invoke fills.
     */
    public List<WorkHarmNameLiteData> getList() {
        return list;
    }

    /**
     * Swaps in a different list; rows parsed after this go into it.
     */
    public void setList(List<WorkHarmNameLiteData> list) {
        this.list = list;
    }
}
