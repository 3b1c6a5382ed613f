package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.ISeq;

/**
 * 序列
 * <p>
 * 该类的实现需要考虑多线程能力，如果需要支持多线程需要自行加锁;如果想支持修改的原子性，也应该自行加锁。
 */
public interface BasePySeq extends IObj
{
    /**
     * Python中的+操作，将当前对象与o合并，返回新对象承接结果
     *
     * @param o 中的pyObject
     * @return 与o合并后的pyObject
     */
    IObj concat(IObj o);

    /**
     * Python中的+操作，将当前对象与o合并；再用当前对象承接结果
     *
     * @param o 中的pyObject
     */
    void inPlaceConcat(IObj o);

    /**
     * 是否包含有当前的对象
     *
     * @param o python对象
     * @return 包含当前对象时返回真
     */
    boolean in(IObj o);

    /**
     * 重复当前序列内容
     * <p>
     * Python中的*操作，返回一个新对象
     *
     * @param count 重复次数
     * @return 将当前序列重复count次
     */
    IObj repeat(int count);

    /**
     * 重复当前序列内容
     * <p>
     * Python中的*操作。
     *
     * @param count 重复次数
     */
    void inPlaceRepeat(int count);

    /**
     * 获取当前的index位置的值
     *
     * @param index 索引次序
     * @return index位置的值
     */
    IObj getItem(int index);

    /**
     * 将index处的值替换为v
     *
     * @param index 索引位置
     * @param v     替换的值
     * @return 替换成功与否的标志
     */
    boolean setItem(int index, IObj v);

    /**
     * 获取当前序列中索引i到索引i2（左闭右开）的值
     *
     * @param i  索引，包含
     * @param i2 索引，不含
     * @return 区间内的值
     */
    IObj getSlice(int i, int i2);

    /**
     * 将索引i1到i2（左闭右开）之间的值替换为v
     *
     * @param i1 索引，包含
     * @param i2 索引，不包含
     * @param v  替换
     * @return 是否替换成功
     */
    boolean setSlice(int i1, int i2, IObj v);

    /**
     * 删除索引i1到i2之间（左闭右开）的值
     *
     * @param i1 索引，包含
     * @param i2 索引，不包含
     * @return 是否删除成功
     */
    boolean delSlice(int i1, int i2);


    /**
     * 删除索引为index处的值
     *
     * @param index 索引
     * @return 是否删除成功
     */
    boolean delItem(int index);

    /**
     * Same signature as in; both take a wrapped Python object rather than a Java value.
     */
    boolean contains(IObj v);


    /**
     * Both conversions return ISeq, so a caller can index the result the same way whether it holds
     * a list or a tuple.
     */
    ISeq list();

    ISeq tuple();

}
