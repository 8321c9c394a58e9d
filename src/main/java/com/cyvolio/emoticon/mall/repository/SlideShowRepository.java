/*
 * Spring Data repository for slide shows, listing a channel's enabled entries as a sorted stream
 * or all of its entries as pages.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.SlideShow;

import java.util.stream.Stream;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface SlideShowRepository extends PagingAndSortingRepository<SlideShow, Long> {

    /**
     * The returned Stream must be read inside a transaction and closed, as Spring Data JPA
     * requires for streaming queries.
     */
    Stream<SlideShow> findByChannelIdAndEnabledTrue(Long channelId, Sort sort);

    /**
     * Includes disabled entries, unlike the stream query.
     */
    Page<SlideShow> findByChannelId(Long channelId, Pageable pageable);
}
