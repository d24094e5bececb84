/*
 * Declares MapStruct mappings from the GJ synchronization parameters to the reform entities: one
 * for the basic reform item, plus a single-record form and a list form for acceptance records.
 * Both file fields are left out of the mapping, so the caller has to fill them after conversion.
 */
package cn.belrilia.modules.health.gj.converter;

import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.gj.param.GjReformItemAcceptanceRecordParam;
import cn.belrilia.modules.health.gj.param.GjReformItemBasicParam;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

/**
 * <p/>
 * Description:
 * Rectification Converter
 * </p>
 **/
@Mapper(componentModel = "spring")
public interface SynGjReformConverter {

    /**
     * INSTANCE is looked up through Mappers.getMapper outside Spring, while componentModel spring
     * also lets the implementation be injected as a bean.
     */
    SynGjReformConverter INSTANCE = Mappers.getMapper(SynGjReformConverter.class);

    /**
     * Gj Reform Item Basic Add Param 2 ReformItemBasic
     **/
    ReformItemBasic SynGjReformItemBasicAddParam2ReformItemBasic(GjReformItemBasicParam param);

    /**
     * Gj Reform Item AcceptanceRecord Param 2 ReformItemAcceptanceRecord
     **/
    @Mappings({
            // The source file fields are lists of file parameters but the entity holds a single
            // string of file ids, so both are ignored here and set by the service after upload.
            @Mapping(
                    target = "reformFinishedFiles",
                    source = "reformFinishedFiles",
                    ignore = true
            ),
            @Mapping(
                    target = "acceptanceFiles",
                    source = "acceptanceFiles",
                    ignore = true
            )
    })
    ReformItemAcceptanceRecord ReformItemAcceptanceRecordParam2ReformItemAcceptanceRecord(GjReformItemAcceptanceRecordParam param);

    /**
     * Gj Reform Item AcceptanceRecord Param 2 ReformItemAcceptanceRecord
     **/
    List<ReformItemAcceptanceRecord> ReformItemAcceptanceRecordParam2ReformItemAcceptanceRecord(List<GjReformItemAcceptanceRecordParam> param);

}
