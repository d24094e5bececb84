/*
 * Implements the reform converter by copying fields from the GJ parameter objects into new entity
 * instances. A null input returns null. Numeric status fields are narrowed with byteValue only
 * when present, so absent values stay null on the entity. The list overload builds an ArrayList of
 * the same size and reuses the single-record mapping for each element.
 */
package cn.belrilia.modules.health.gj.converter;

import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.gj.param.GjReformItemAcceptanceRecordParam;
import cn.belrilia.modules.health.gj.param.GjReformItemBasicParam;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, which is the instance injected into the reform service.
 */
@Component
public class SynGjReformConverterImpl implements SynGjReformConverter {
    @Override
    public ReformItemBasic SynGjReformItemBasicAddParam2ReformItemBasic(GjReformItemBasicParam param) {
        if (param == null) {
            return null;
        } else {
            ReformItemBasic reformItemBasic = new ReformItemBasic();
            reformItemBasic.setFindTime(param.getFindTime());
            if (param.getGenerationSource() != null) {
                // byteValue keeps only the low 8 bits, so values outside -128..127 wrap; for
                // example, 300 becomes 44.
                reformItemBasic.setGenerationSource(param.getGenerationSource().byteValue());
            }

            // Audit fields and the reform source are not copied here; the service fills them in
            // initReform.
            reformItemBasic.setCid(param.getCid());
            reformItemBasic.setFinderName(param.getFinderName());
            reformItemBasic.setName(param.getName());
            reformItemBasic.setReformItemSourceId(param.getReformItemSourceId());
            reformItemBasic.setReformItemSn(param.getReformItemSn());
            return reformItemBasic;
        }
    }

    @Override
    public ReformItemAcceptanceRecord ReformItemAcceptanceRecordParam2ReformItemAcceptanceRecord(GjReformItemAcceptanceRecordParam param) {
        if (param == null) {
            return null;
        } else {
            // reformItemId, cid, file ids and audit fields stay unset here and are filled by the
            // service for each record.
            ReformItemAcceptanceRecord reformItemAcceptanceRecord = new ReformItemAcceptanceRecord();
            reformItemAcceptanceRecord.setAcceptanceResultExplain(param.getAcceptanceResultExplain());
            reformItemAcceptanceRecord.setReformMeasure(param.getReformMeasure());
            reformItemAcceptanceRecord.setReformDirectorName(param.getReformDirectorName());
            reformItemAcceptanceRecord.setRequireFinishTime(param.getRequireFinishTime());
            reformItemAcceptanceRecord.setActualFinishTime(param.getActualFinishTime());
            if (param.getStatus() != null) {
                reformItemAcceptanceRecord.setStatus(param.getStatus().byteValue());
            }

            reformItemAcceptanceRecord.setAcceptanceDirectorName(param.getAcceptanceDirectorName());
            reformItemAcceptanceRecord.setAcceptanceDate(param.getAcceptanceDate());
            if (param.getAcceptanceResult() != null) {
                // The same byte narrowing as status applies to the acceptance result.
                reformItemAcceptanceRecord.setAcceptanceResult(param.getAcceptanceResult().byteValue());
            }

            reformItemAcceptanceRecord.setReformSolution(param.getReformSolution());
            return reformItemAcceptanceRecord;
        }
    }

    @Override
    public List<ReformItemAcceptanceRecord> ReformItemAcceptanceRecordParam2ReformItemAcceptanceRecord(List<GjReformItemAcceptanceRecordParam> param) {
        if (param == null) {
            return null;
        } else {
            // Pre-sized to the input, so an empty input list yields an empty list, not null.
            List<ReformItemAcceptanceRecord> list = new ArrayList<>(param.size());

            for (GjReformItemAcceptanceRecordParam gjReformItemAcceptanceRecordParam : param) {
                // A null element maps to null and is still added, which keeps positions aligned
                // with the input.
                list.add(this.ReformItemAcceptanceRecordParam2ReformItemAcceptanceRecord(gjReformItemAcceptanceRecordParam));
            }

            return list;
        }
    }
}
