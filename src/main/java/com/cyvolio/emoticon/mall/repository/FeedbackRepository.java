/*
 * Spring Data repository for user feedback, adding a paged lookup per channel.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.Feedback;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface FeedbackRepository extends PagingAndSortingRepository<Feedback, Long> {

    /**
     * Pageable controls page, size and sort; a channel with no feedback gives an empty page.
     */
    Page<Feedback> findByChannelId(Long channelId, Pageable pageable);
}
