/*
 * Manages SMS templates: querying them with readable names, saving them, deleting them, and
 * serving a cached list of all valid templates. Updates copy the stored row before changing it, so
 * the field change recorder can compare old values with the request using the fieldConfigs list.
 * Type and apply-system columns hold comma-separated byte keys, which getEnumValues turns into
 * comma-separated names. Templates for the ZLWQ apply system also get a template type chosen by
 * their fixed ID. getTemplate returns the valid templates and the send settings for the YCQ apply
 * system.
 */
package cn.belrilia.modules.health.sms.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.sms.dao.SmsSendManageMapper;
import cn.belrilia.modules.health.sms.dao.SmsSendTemplateMapper;
import cn.belrilia.modules.health.sms.entity.SmsSendManage;
import cn.belrilia.modules.health.sms.entity.SmsSendTemplate;
import cn.belrilia.modules.health.sms.enums.SmsSendApplySystemEnum;
import cn.belrilia.modules.health.sms.enums.SmsSendFieldEnum;
import cn.belrilia.modules.health.sms.enums.SmsSendTemplateTypeEnum;
import cn.belrilia.modules.health.sms.enums.SmsSendTypeEnum;
import cn.belrilia.modules.health.sms.param.SmsSendTemplateParam;
import cn.belrilia.modules.health.sms.util.FieldChangeRecorder;
import cn.belrilia.modules.health.sms.util.FieldConfig;
import cn.belrilia.modules.health.sms.vo.SmsSendManageTemplateVo;
import cn.belrilia.modules.health.sms.vo.SmsSendTemplateVo;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
@Slf4j
@DubboService
public class SmsSendTemplateServiceImpl extends BaseServiceImpl<SmsSendTemplateMapper, SmsSendTemplate>
                                        implements ISmsSendTemplateService {

	@Autowired
	private SmsSendManageMapper smsSendManageMapper;
	@Autowired
	private FieldChangeRecorder<SmsSendTemplate, SmsSendTemplateParam> fieldChangeRecorder;
	@Autowired
	private RedisClient redisClient;

	/**
	 * Redis key that holds the cached list of all valid templates.
	 */
	private static final String SMS_SEND_TEMPLATE_REDIS_KEY = "smsSendTemplate_redisKey";
	/**
	 * Expiry passed to the Redis client when the template list is cached.
	 */
	private static final Long SMS_SEND_TEMPLATE_REDIS_TIME = 7200L;

	public SmsSendManageTemplateVo getTemplate() {
		Example example1 = new Example(SmsSendTemplate.class);
		example1.createCriteria()
				.andEqualTo("isValid", 1);
		String ycqKey = String.valueOf(SmsSendApplySystemEnum.YCQ.getKey());
		// These four conditions match the YCQ key as one entry of a comma-separated list: alone,
		// first, last or in the middle. With key 1 they match "1", "1,3", "3,1" and "2,1,3", but
		// not "12".
		example1.and()
				.orEqualTo("applySystem", ycqKey)
				.orLike("applySystem", ycqKey + ",%")
				.orLike("applySystem", "%," + ycqKey)
				.orLike("applySystem", "%," + ycqKey + ",%");
		List<SmsSendTemplate> smsSendTemplates = dao.selectByExample(example1);
		SmsSendManageTemplateVo smsSendManageTemplateVo=new SmsSendManageTemplateVo();
		smsSendManageTemplateVo.setTemplateVos(smsSendTemplates);
		Example example = new Example(SmsSendManage.class);
		example.createCriteria()
				.andEqualTo("isValid", 1)
				.andLike("applySystem", String.valueOf(SmsSendApplySystemEnum.YCQ.getKey()));
		SmsSendManage smsSendManage = smsSendManageMapper.selectOneByExample(example);
		smsSendManageTemplateVo.setSmsSendManage(smsSendManage);
		return smsSendManageTemplateVo;
	}

	public List<SmsSendTemplateVo> getSmsSendTemplateListByParam(SmsSendTemplateParam param) {
		if(param == null) {
			return Collections.emptyList();
		}
		// Both post-steps change the rows in place: first the comma-separated names, then the
		// fixed template type.
		List<SmsSendTemplateVo> templateList = dao.selectSmsSendTemplateListByParam(param);
		this.postSetCommaSeparateEnumName(templateList);
		this.postSetFixedTemplateType(param, templateList);
		return templateList;
	}

	public void saveSmsSendTemplate(SmsSendTemplateParam param) {
		if(param == null) {
			return;
		}
		LocalDateTime now = LocalDateTime.now();
		Long templateId = param.getId();
		String applySystem = param.getApplySystem();
		// A null ID means a new template. It gets a fresh IdWorker ID and matching create and
		// update times, and isValid defaults to TRUE when the request leaves it null.
		if(templateId == null) {
			SmsSendTemplate smsTemplate = new SmsSendTemplate();
			BeanUtils.copyProperties(param, smsTemplate);

			smsTemplate.setId(IdWorker.getId());
			smsTemplate.setCreateDate(now);
			smsTemplate.setUpdateDate(now);
			if(smsTemplate.getIsValid() == null) {
				smsTemplate.setIsValid(Boolean.TRUE);
			}
			dao.insert(smsTemplate);
		} else {
			// The update path throws ServiceException when the ID has no row, so it never inserts.
			SmsSendTemplate smsTemplate = dao.selectByPrimaryKey(templateId);
			if(smsTemplate == null) {
				throw new ServiceException("短信模板不存在：" + templateId);
			}
			// Snapshot taken before the row is changed; recording after the update needs the old
			// values, which the changed row no longer holds.
			SmsSendTemplate beforeSmsTemplate = new SmsSendTemplate();
			BeanUtils.copyProperties(smsTemplate, beforeSmsTemplate);
			// Only these four fields come from the request, and they match the four entries in
			// fieldConfigs. updateByPrimaryKey then writes the whole row back.
			smsTemplate.setApplySystem(param.getApplySystem());
			smsTemplate.setType(param.getType());
			smsTemplate.setTemplate(param.getTemplate());
			smsTemplate.setIsValid(param.getIsValid());
			smsTemplate.setUpdateDate(now);
			dao.updateByPrimaryKey(smsTemplate);
			fieldChangeRecorder.recordFieldChanges(smsTemplate.getId(), beforeSmsTemplate, param, param.getUpdateBy(),
				                                   param.getRegionId(), (byte)2, fieldConfigs, applySystem);
		}
	}

	/**
	 * Tells the change recorder which template fields to compare with which request fields, and
	 * which field enum labels each change. All four are recordable.
	 */
	private final List<FieldConfig<SmsSendTemplate, SmsSendTemplateParam>> fieldConfigs = Arrays.asList(
		new FieldConfig.Builder<SmsSendTemplate, SmsSendTemplateParam>()
			.fieldGetter(SmsSendTemplate::getApplySystem)
			.paramGetter(SmsSendTemplateParam::getApplySystem)
			.fieldEnum(SmsSendFieldEnum.T_SYSTEM)
			.recordable(Boolean.TRUE).build(),
		new FieldConfig.Builder<SmsSendTemplate, SmsSendTemplateParam>()
			.fieldGetter(SmsSendTemplate::getType)
			.paramGetter(SmsSendTemplateParam::getType)
			.fieldEnum(SmsSendFieldEnum.T_TYPE)
			.recordable(Boolean.TRUE).build(),
		new FieldConfig.Builder<SmsSendTemplate, SmsSendTemplateParam>()
			.fieldGetter(SmsSendTemplate::getTemplate)
			.paramGetter(SmsSendTemplateParam::getTemplate)
			.fieldEnum(SmsSendFieldEnum.T_TEMPLATE)
			.recordable(Boolean.TRUE).build(),
		new FieldConfig.Builder<SmsSendTemplate, SmsSendTemplateParam>()
			.fieldGetter(SmsSendTemplate::getIsValid)
			.paramGetter(SmsSendTemplateParam::getIsValid)
			.fieldEnum(SmsSendFieldEnum.T_IS_VALID)
			.recordable(Boolean.TRUE).build()
	);

	public void deleteSmsTemplate(Long id) {
		if(id == null) {
			return;
		}
		// Removes the row by primary key. A null ID is ignored.
		dao.deleteByPrimaryKey(id);
	}

	@Override
	public List<SmsSendTemplate> getAllSmsSendTemplateList() {
		List<SmsSendTemplate> templateList;
		// Cache-aside read: a present key is returned as is, and a miss loads all templates with
		// isValid TRUE and stores them under the key with the set expiry.
		boolean hasKey = redisClient.hasKey(SMS_SEND_TEMPLATE_REDIS_KEY);
		if(hasKey) {
			templateList = (List<SmsSendTemplate>)redisClient.get(SMS_SEND_TEMPLATE_REDIS_KEY);
		} else {
			Example example = new Example(SmsSendTemplate.class);
			example.createCriteria().andEqualTo("isValid", Boolean.TRUE);
			templateList = this.getListByExample(example);
			redisClient.set(SMS_SEND_TEMPLATE_REDIS_KEY, templateList, SMS_SEND_TEMPLATE_REDIS_TIME);
		}
		return templateList;
	}

	public void postSetCommaSeparateEnumName(List<SmsSendTemplateVo> templateList) {
		if(CollUtil.isEmpty(templateList)) {
			return;
		}
		templateList.forEach(t -> {
			t.setTypeName(getEnumValues(t.getType(), SmsSendTypeEnum::getValue));
			t.setApplySystemName(getEnumValues(t.getApplySystem(), SmsSendApplySystemEnum::getValue));
		});
	}

	/**
	 * 只有ZLWQ应用系统的短信模板，才设置模板类型和模板类型名称
	 *
	 * @param param        模板查询参数，用于判断应用系统
	 * @param templateList 短信模板列表
	 */
	private void postSetFixedTemplateType(SmsSendTemplateParam param, List<SmsSendTemplateVo> templateList) {
		if(CollUtil.isEmpty(templateList)) {
			return;
		}
		String applySystem = param.getApplySystem();
		// Parses the request's applySystem as a single byte key. A comma-separated value is not
		// split here.
		SmsSendApplySystemEnum applySystemEnum = SmsSendApplySystemEnum.getEnum(Convert.toByte(applySystem));
		if(applySystemEnum != SmsSendApplySystemEnum.ZLWQ) {
			return;
		}
		for(SmsSendTemplateVo template : templateList) {
			Long templateId = template.getId();
			SmsSendTemplateTypeEnum templateTypeEnum = null;
			// Only the four listed IDs, compared as int, get a template type. Any other ID or a
			// null ID leaves the type and name unset.
			if(templateId != null) {
				// 固定模板ID对应的模板类型
				switch(templateId.intValue()) {
					case 31824:
						templateTypeEnum = SmsSendTemplateTypeEnum.FIRST;
						break;
					case 31825:
						templateTypeEnum = SmsSendTemplateTypeEnum.YELLOW;
						break;
					case 31826:
						templateTypeEnum = SmsSendTemplateTypeEnum.RED;
						break;
					case 31827:
						templateTypeEnum = SmsSendTemplateTypeEnum.GENERAL;
						break;
					default:
				}
			}
			if(templateTypeEnum != null) {
				template.setTemplateType(templateTypeEnum.getKey());
				template.setTemplateTypeName(templateTypeEnum.getValue());
			}
		}
	}

	/**
	 * 从逗号分隔的枚举key字符串中，获取逗号分隔的枚举value名字字符串
	 *
	 * @param keyStr    枚举key字符串
	 * @param valueFunc 枚举获取名字的方法
	 * @return 逗号分隔的枚举value名字字符串
	 */
	public static String getEnumValues(String keyStr, Function<Byte, String> valueFunc) {
		if(CharSequenceUtil.isBlank(keyStr)) {
			return "";
		}
		// Example: "1, x,300,3" splits and trims to "1", "x", "300", "3". "x" and "300" fail
		// Byte.valueOf and are dropped, keys 1 and 3 map to names, blank names are dropped, and
		// the rest are joined with commas.
		return Arrays.stream(keyStr.split(","))
			// 去掉空格
			.map(String::trim)
			// 屏蔽无法转换的枚举key字符串
			.map(k -> {
				try {
					return Byte.valueOf(k);
				} catch(Exception e) {
					return null;
				}
			})
			.filter(Objects::nonNull)
			// 获取枚举value字符串
			.map(valueFunc)
			.filter(CharSequenceUtil::isNotBlank)
			// 使用逗号分隔所有枚举value字符串
			.collect(Collectors.joining(","));
	}

}
