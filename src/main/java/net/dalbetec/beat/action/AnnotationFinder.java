/*
 * Collects the annotations whose own type is marked with Beat from a class, its directly
 * implemented interfaces, and the interfaces of each superclass up to Object. Callers construct it
 * with a class, call find, then read getAnnotations; before find the list is empty. Entries are
 * keyed so the first annotation found for a key wins.
 */
package net.dalbetec.beat.action;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalbetec.beat.annotation.Beat;

public class AnnotationFinder
{
	private Map<Class<? extends Annotation>, Annotation> annotations = new HashMap<Class<? extends Annotation>, Annotation>();
	private Class<?> actionClass;

	public AnnotationFinder(Class<?> actionClass)
	{
		this.actionClass = actionClass;
	}

	public void find()
	{
		findAll();
	}

	private void findAll()
	{
		// Replaces the map, so the class's own annotations go in first and take precedence over
		// those added from interfaces.
		annotations = findAnnotation(actionClass);

		Class<?>[] interf = actionClass.getInterfaces();
		for (Class<?> clazz : interf)
			putAnnotation(findAnnotation(clazz));

		Class<?> superClass = actionClass.getSuperclass();
		while (!superClass.equals(Object.class))
		{
			interf = superClass.getInterfaces();
			for (Class<?> clazz : interf)
				putAnnotation(findAnnotation(clazz));
			superClass = superClass.getSuperclass();
		}
	}

	private void putAnnotation(Map<Class<? extends Annotation>, Annotation> annos)
	{
		for (Class<? extends Annotation> key : annos.keySet())
		{
			// An existing key is kept, so an earlier source wins on duplicates.
			if (!annotations.containsKey(key))
				annotations.put(key, annos.get(key));
		}
	}

	private Map<Class<? extends Annotation>, Annotation> findAnnotation(Class<?> clazz)
	{
		Map<Class<? extends Annotation>, Annotation> targets = new HashMap<Class<? extends Annotation>, Annotation>();
		Annotation[] annos = clazz.getAnnotations();
		for (Annotation anno : annos)
		{
			if (isBeat(anno))
			{
				targets.put(anno.getClass(), anno);
			}
		}

		return targets;
	}

	public List<Annotation> getAnnotations()
	{
		return new ArrayList<Annotation>(annotations.values());
	}

	/**
	 * True when the annotation's type carries Beat; Result and Results both do, while a type
	 * without Beat is dropped.
	 */
	public static boolean isBeat(Annotation annotation)
	{
		Annotation[] annos = annotation.annotationType().getAnnotations();
		for (Annotation anno : annos)
		{
			if (anno instanceof Beat)
			{
				return true;
			}
		}
		return false;
	}
}
