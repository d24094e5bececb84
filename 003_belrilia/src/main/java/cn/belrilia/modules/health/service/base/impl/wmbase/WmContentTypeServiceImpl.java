/*
 * Looks up warning-sign content types for a company. Each method packs its arguments into a
 * parameter map or list whose keys and shape must match what the mapper's queries read.
 */
package cn.belrilia.modules.health.service.base.impl.wmbase;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.wmbase.WmContentTypeMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;
import cn.belrilia.modules.health.service.base.wmbase.IWmContentTypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 警示标识内容类型表Service实现类
 */
@DubboService
@Transactional(readOnly = true)
public class WmContentTypeServiceImpl extends BaseServiceImpl<WmContentTypeMapper, WmContentType> implements IWmContentTypeService {
	
	@Autowired
	WmContentTypeMapper wmContentTypeMapper;
	
	/**
	 * 通过企业id查询警示标识内容类型
	 * @param cid
	 * @param keyWord
	 * @param type
	 * @return
	 */
	@Override
	public List<WmContentType> getByCid(Long cid, String keyWord, Integer type) {
		// A null company id returns null without querying; keyWord and type are passed on even
		// when null.
		if(cid==null) {
			return null;
		}
		Map<String,Object> params = new HashMap<>();
		params.put("cid", cid);
		params.put("keyWord", keyWord);
		params.put("type", type);
		return wmContentTypeMapper.selectByCid(params);
	}

	/**
	 * 通过解析逗号分隔的字符串查询内容类型
	 * @param warnings
	 * @return
	 */
	@Override
	public List<WmContentType> getWarnings(String warnings) {
		// Splits on commas without trimming, so "a, b" looks up "a" and " b"; String.split also
		// drops trailing empty parts, so "a,b," gives two names.
		String[] names = warnings.split(",");
		List<String> warning = new ArrayList<String>();
		for(int i=0;i<names.length;i++) {
			warning.add(names[i]);
		}
		return wmContentTypeMapper.selectWarnings(warning);
	}

	/**
	 * 判断内容类型是否存在
	 * @param content
	 * @param cid
	 * @return
	 */
	@Override
	public Boolean isHave(String content, Long cid) {
		Map<String,Object> params = new HashMap<>();
		params.put("cid", cid);
		params.put("content", content);
		List<WmContentType> list = wmContentTypeMapper.seleceByContent(params);
		// True when at least one content type with this text exists for the company, false for a
		// null or empty result.
		if(list != null && list.size()>0) {
			return true;
		}else {
			return false;
		}
	}

}
