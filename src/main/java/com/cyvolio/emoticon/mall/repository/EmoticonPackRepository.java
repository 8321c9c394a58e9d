/*
 * Spring Data repository for emoticon packs, separating recommended and non-recommended enabled
 * packs of a channel.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.EmoticonPack;

import java.util.stream.Stream;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;

/**
 * 表情包
 *
 */
public interface EmoticonPackRepository extends PagingAndSortingRepository<EmoticonPack, Long> {

    /**
     * Returned as a Stream, so Spring Data JPA needs the caller to consume it inside a transaction
     * and close it.
     */
    Stream<EmoticonPack> findByChannelIdAndRecommendedTrueAndEnabledTrue(Long channelId, Sort sort);

    /**
     * Only enabled packs that are not recommended, paged.
     */
    Page<EmoticonPack> findByChannelIdAndRecommendedFalseAndEnabledTrue(Long channelId, Pageable pageable);

    /**
     * All packs of the channel whatever their flags, paged.
     */
    Page<EmoticonPack> findByChannelId(Long channelId, Pageable pageable);
}
