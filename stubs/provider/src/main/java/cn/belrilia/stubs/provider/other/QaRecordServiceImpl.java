package cn.belrilia.stubs.provider.other;

import cn.belrilia.modules.common.IQaRecordService;
import cn.belrilia.modules.common.model.QaRecord;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

import javax.sql.DataSource;
import java.util.*;
import java.util.function.Function;

/**
 * Stand-in for the question-and-answer records of the maker's assistant program. The records are the rows of
 * qa_record in belrilia_hse (the stand-in's spring.datasource), the table that 003's "already asked" guard reads.
 * The programs store questions; the answers come from that program (here: the answer_content of the row).
 * The members that no program calls throw.
 */
@DubboService
public class QaRecordServiceImpl implements IQaRecordService {
    private final NamedParameterJdbcTemplate jdbc;
    private final SimpleJdbcInsert insert;
    private final BeanPropertyRowMapper<QaRecord> rows = new BeanPropertyRowMapper<>(QaRecord.class);

    public QaRecordServiceImpl(DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
        this.insert = new SimpleJdbcInsert(dataSource).withTableName("qa_record").usingGeneratedKeyColumns("id")
                .usingColumns("cid", "business_id", "type", "question_content", "answer_content", "remarks", "create_time", "is_valid");
    }

    /** The newest valid record of the business and type (any type when none is given). */
    @Override
    public QaRecord getByBusinessId(String businessId, String type) {
        List<QaRecord> found = jdbc.query("SELECT * FROM qa_record WHERE is_valid = 1 AND business_id = :businessId"
                + (type == null ? "" : " AND type = :type") + " ORDER BY create_time DESC, id DESC LIMIT 1",
                new MapSqlParameterSource("businessId", businessId).addValue("type", type), rows);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The answered valid records of the companies and type, without those of the business ids already used. */
    @Override
    public List<QaRecord> listByType(List<Long> cids, String type, List<String> usedBusinessIds) {
        if (cids == null || cids.isEmpty()) {
            return new ArrayList<>();
        }
        boolean used = usedBusinessIds != null && !usedBusinessIds.isEmpty();
        return jdbc.query("SELECT * FROM qa_record WHERE is_valid = 1 AND cid IN (:cids)" + (type == null ? "" : " AND type = :type")
                + (used ? " AND business_id NOT IN (:used)" : "") + " AND TRIM(IFNULL(answer_content, '')) != '' ORDER BY create_time, id",
                new MapSqlParameterSource("cids", cids).addValue("type", type).addValue("used", usedBusinessIds), rows);
    }

    /** Stores the records and returns them with their ids. */
    @Override
    public List<QaRecord> insertList(List<QaRecord> qaRecords) {
        qaRecords.forEach(q -> q.setId(insert.executeAndReturnKey(new BeanPropertySqlParameterSource(q)).longValue()));
        return qaRecords;
    }

    @Override
    public void updateAnswerQaRecord(List<Long> ids) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean saveBatch(Collection<QaRecord> entityList, int batchSize) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean saveOrUpdateBatch(Collection<QaRecord> entityList, int batchSize) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean updateBatchById(Collection<QaRecord> entityList, int batchSize) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean saveOrUpdate(QaRecord entity) {
        throw new UnsupportedOperationException();
    }

    @Override
    public QaRecord getOne(Wrapper<QaRecord> queryWrapper, boolean throwEx) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Optional<QaRecord> getOneOpt(Wrapper<QaRecord> queryWrapper, boolean throwEx) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> getMap(Wrapper<QaRecord> queryWrapper) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <V> V getObj(Wrapper<QaRecord> queryWrapper, Function<? super Object, V> mapper) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BaseMapper<QaRecord> getBaseMapper() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Class<QaRecord> getEntityClass() {
        return QaRecord.class;
    }
}
