/*
 * Answers occupational-disease lookups for other services over Dubbo, only reading, inside a
 * read-only transaction. Type lists and filtered disease lists go straight to the mapper's custom
 * queries. Id lookups build tk.mybatis Example criteria. Both name-to-id maps load the whole
 * disease table through getAll before keying it.
 */
package cn.belrilia.modules.health.supervise.service.disease;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.base.disease.DiseaseType;
import cn.belrilia.modules.health.supervise.dao.base.DiseaseThirdMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 公共职业病 服务实现类
 * </p>
 */
@DubboService
@Transactional(readOnly = true)
public class DiseaseThirdServiceImpl extends BaseServiceImpl<DiseaseThirdMapper, Disease> implements IDiseaseThirdService
{

    @Override
    public List<DiseaseType> listTypes() {
        return dao.listTypes();
    }

    @Override
    public List<Disease> listDiseases( Integer tid , String searchKey ,String isNotNeed) {
        return dao.listDiseases(tid, searchKey, isNotNeed);
    }

    /**
     * Builds an equality criterion on id, so the result is a list that is empty when no row
     * matches, not null.
     */
    public List<Disease> listDiseases(Integer id){
        Example example = new Example(Disease.class);
        example.createCriteria()
                .andEqualTo("id",id);
        return getListByExample(example);
    }
    @Override
    public List<Disease> listDiseases(List<Integer> idList) {
        Example example = new Example(Disease.class);
        example.createCriteria()
                .andIn("id",idList);
        return getListByExample(example);
    }

    /**
     * Never returns null: an empty name or no match gives a fresh empty Disease, and when several
     * rows share the name the first one the mapper returns wins.
     */
    @Override
    public Disease getDiseaseByName( String name ) {
        if ( StringUtils.isEmpty( name ) ){
            return new Disease();
        }
        List<Disease> list = dao.getByName( name );
        if ( list != null && ! list.isEmpty() ){
            return list.get( 0 );
        }
        return new Disease();
    }

    /**
     * 获取所有疾病
     * @return
     */
    @Override
    public Map<String, Integer> getAllDiseaseNameIdMap() {
        Map<String, Integer> map = new HashMap<>();
        List<Disease> list = getAll();
        if ( list != null && ! list.isEmpty() ){
            // A later row with the same name overwrites an earlier one's id, and a null name
            // becomes a null key, as HashMap allows.
            for (Disease l : list) {
                map.put(l.getDiseaseName(), l.getId());
            }
            return map;
        }
        return map;
    }

    /**
     * 获取所有公共疾病
     * @return
     */
    private List<Disease> getAll() {
        // An Example with no criteria selects every row.
        Example example = new Example(Disease.class);
        return dao.selectByExample(example);
    }

    /**
     * 获取所有疾病疑似疾病 格式 key 疑似xxxx
     * @return
     */
    @Override
    public Map<String, Integer> getAllSuspectDiseaseNameIdMap() {
        Map<String, Integer> map = new HashMap<>();
        List<Disease> list = getAll();
        if ( list != null && ! list.isEmpty() ){
            for (Disease l : list) {
                // Empty names are skipped, and a name "X" becomes the key "疑似X" mapped to X's id.
                if (StringUtils.isNotEmpty(l.getDiseaseName())){
                    map.put( "疑似" + l.getDiseaseName(), l.getId());
                }
            }
            return map;
        }

        return map;
    }
}
