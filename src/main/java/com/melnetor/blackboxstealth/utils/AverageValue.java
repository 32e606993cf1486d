package com.melnetor.blackboxstealth.utils;

/**
 * Moving average over the last MaxValues samples, kept in a ring buffer that all three overloads
 * share.
 */
public class AverageValue
{
	Double[] Av = new Double[10];
	int AvCount = 0;
	int AvIndex = 0;
	int MaxValues = 0;


	/**
	 * MaxAv must be at least 1, or the first GetAverage write goes out of bounds.
	 */
	public AverageValue(int MaxAv)
	{
		MaxValues = MaxAv;
		Av = new Double[MaxAv];
	}


	public void Reset()
	{
		Av = new Double[MaxValues];
		AvCount = 0;
		AvIndex = 0;
	}

	public double GetAverage(double CurrentValue)
	{
		//fill in our data
		Av[AvIndex] = CurrentValue;

		//iterate our counters
		if (AvCount < MaxValues) AvCount++;
		AvIndex++;

		//keep on the straight and narrow
		if (AvIndex >= MaxValues) AvIndex = 0;

		//now do the average
		double correctValue = 0;

		// Only the first AvCount slots are summed, so empty null slots are never unboxed; with 3
		// slots, 2,4,9 then 6 leaves 6,4,9, averaging 6.33.
		for(int i=0;i<AvCount;i++)
		{
			correctValue = correctValue + Av[i];
		}

		correctValue = correctValue / AvCount;

		return correctValue;
	}

	public int GetAverage(int CurrentValue)
	{
		int correctValue = 0;

		//fill in our data
		Av[AvIndex] = (double)CurrentValue;

		//iterate our counters
		if (AvCount < MaxValues) AvCount++;
		AvIndex++;

		//keep on the straight and narrow
		if (AvIndex >= MaxValues) AvIndex = 0;

		//now do the average
		double TempValue = 0;

		for(int i=0;i<AvCount;i++)
		{
			TempValue = TempValue + Av[i];
		}

		// The cast truncates toward zero, so 6.33 becomes 6.
		correctValue = (int)(TempValue / (double)AvCount);

		return correctValue;
	}

	public long GetAverage(long CurrentValue)
	{
		long correctValue = 0;

		//fill in our data
		Av[AvIndex] = (double)CurrentValue;

		//iterate our counters
		if (AvCount < MaxValues) AvCount++;
		AvIndex++;

		//keep on the straight and narrow
		if (AvIndex >= MaxValues) AvIndex = 0;

		//now do the average
		double TempValue = 0;

		for(int i=0;i<AvCount;i++)
		{
			TempValue = TempValue + Av[i];
		}

		correctValue = (long)(TempValue / (double)AvCount);

		return correctValue;
	}


}
