/*
 * Spring Data repository for ads, adding a paged lookup of the ads that belong to one channel.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.Ad;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.PagingAndSortingRepository;

/**
 * 广告
 *
 */
public interface AdRepository extends PagingAndSortingRepository<Ad, Long> {

    /**
     * Pageable sets page number, size and sort; an unknown channel yields an empty page.
     */
    Page<Ad> findByChannelId(Long channelId, Pageable pageable);
}
