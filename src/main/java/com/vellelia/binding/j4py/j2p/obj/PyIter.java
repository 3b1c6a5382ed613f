/*
 * Adapts a Python iterator to Java's Iterable, converting each item with toValue. Every iterator()
 * call shares the same Python iterator, so a second loop continues where the first stopped rather
 * than restarting.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.IObj;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class PyIter implements Iterable
{
    private PyIteratorProtocol pyIteratorProtocol;

    public PyIter(PyIteratorProtocol pyIteratorProtocol)
    {
        this.pyIteratorProtocol = pyIteratorProtocol;
    }

    @Override
    public Iterator iterator()
    {
        return new PyIterator();
    }

    class PyIterator implements Iterator
    {
        private IObj hasNextBuffer;

        @Override
        public boolean hasNext()
        {
            // hasNext pulls one item ahead and keeps it, so the following next returns it instead
            // of skipping it.
            if (hasNextBuffer != null) return true;
            hasNextBuffer = pyIteratorProtocol.next();
            return hasNextBuffer != null;
        }

        @Override
        public Object next()
        {
            IObj n = null;
            if (hasNextBuffer == null)
            {
                n = pyIteratorProtocol.next();
                // The end-of-iteration null becomes NoSuchElementException.
                if (n == null)
                    throw new NoSuchElementException();
            } else
            {
                n = hasNextBuffer;
                hasNextBuffer = null;
            }
            return n.toValue();
        }
    }
}
