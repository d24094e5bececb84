/*
 * Keeps keyword rows tied to information items. It adds a list of words as separate valid rows,
 * reads keyword text either for one item or as the newest valid entries overall, and removes an
 * item's keywords through the mapper. Add and remove are marked as writable transactions.
 */
package cn.belrilia.modules.health.service.information;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.information.InformationKeywordMapper;
import cn.belrilia.modules.health.entity.information.InformationKeyword;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 类描述: 图文关键字服务实现类
 */
@DubboService
public class InformationKeywordServiceImp extends BaseServiceImpl<InformationKeywordMapper, InformationKeyword> implements IInformationKeywordService {

    @Transactional(readOnly = false)
    @Override
    public void addWords(List<String> words, Long informationId, Long userId) {

        // A null list returns at once, and an empty list adds nothing because the loop never runs.
        // Duplicate words are not filtered, so each one becomes its own row.
        if(words == null){
            return;
        }

        for (String word : words) {

            InformationKeyword informationKeyword = new InformationKeyword();


            informationKeyword.setInformationId(informationId);
            informationKeyword.setKeyword(word);
            informationKeyword.setIsValid(true);
            informationKeyword.setCreateBy(userId);
            informationKeyword.setUpdateBy(userId);
            // Create and update dates come from two separate new Date() calls, so they can differ
            // by a few milliseconds.
            informationKeyword.setCreateDate(new Date());
            informationKeyword.setUpdateDate(new Date());

            add(informationKeyword);
        }
    }

    @Override
    public List<String> getCurrent(int size) {

        // Paging limits the next query to the first size rows. With the create_date descending
        // order this yields the newest valid keywords, so a size of 10 returns at most ten
        // strings.
        PageHelper.startPage (1,size);

        Example example = new Example (InformationKeyword.class);

        example.createCriteria()
            .andEqualTo ("isValid",true);

        example.setOrderByClause ("create_date desc");

        List<InformationKeyword> list = getListByExample(example);

        PageInfo<InformationKeyword> informationKeywordPageInfo = new PageInfo<>(list);

        List<InformationKeyword> itemList = informationKeywordPageInfo.getList();

        // Only the keyword text of each row is kept, in query order.
        return itemList.stream().map(InformationKeyword::getKeyword).collect(Collectors.toList());
    }

    @Override
    public List<String> getByInformationId(Long informationId) {

        Example example = new Example (InformationKeyword.class);

        example.createCriteria().andEqualTo("isValid",true)
            .andEqualTo("informationId",informationId);

        List<InformationKeyword> list =  getListByExample(example);

        return list.stream().map(InformationKeyword::getKeyword).collect(Collectors.toList());
    }

    @Transactional(readOnly = false)
    @Override
    public void removeByInformationId(Long informationId) {
        dao.removeByInformationId(informationId);
    }
}
