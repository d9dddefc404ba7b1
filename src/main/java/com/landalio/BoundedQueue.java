package com.landalio;

import java.util.LinkedList;

// Written for the build: a queue that keeps at most its capacity, dropping the oldest entry when a
// new one would exceed it.
public class BoundedQueue<E> extends LinkedList<E> {
    private final int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public synchronized boolean add(E element) {
        while (size() >= capacity) {
            removeFirst();
        }
        return super.add(element);
    }

    @Override
    public boolean offer(E element) {
        return add(element);
    }
}
