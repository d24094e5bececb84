/*
 * Gathers every row EasyExcel reads without a model class into one list, each row a map from
 * column index to cell text; the caller reads the list with getList after the read.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor.excel;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 不建模型的监听器：每行按列序号存为 Map
 */
public class NoModleDataListener extends AnalysisEventListener<Map<Integer, String>> {

    /**
     * getList hands out this same list uncopied, so the caller sees it and can change it.
     */
    private List<Map<Integer, String>> list = new ArrayList<>();

    @Override
    public void invoke(Map<Integer, String> data, AnalysisContext context) {
        list.add(data);
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
    }

    public List<Map<Integer, String>> getList() {
        return list;
    }
}
