/*
 * Spring Data repository for emoticon popularity, with a native MySQL upsert that adds to a
 * counter.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.EmoticonPopularity;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 表情热度
 *
 */
public interface EmoticonPopularityRepository extends PagingAndSortingRepository<EmoticonPopularity, Long> {
    /**
     * The channel and enabled filters apply to the linked emoticon, so disabled emoticons drop out
     * of the popularity pages.
     */
    Page<EmoticonPopularity> findByEmoticonChannelIdAndEmoticonEnabledTrue(Long emoticonChannelId, Pageable pageable);


    /**
     * Inserts a row with the given popularity, or adds it to the existing value when emoticon_id
     * hits a unique key; example: stored 10, call with 3, result 13. Negative values lower the
     * count.
     */
    @Modifying
    @Transactional
    @Query(value = "insert into emoticon_popularity(emoticon_id, popularity) values(?1, ?2) " +
            " on duplicate key update popularity = popularity + ?2 ", nativeQuery = true)
    void updatePopularity(Long emoticonId, int popularity);
}
